#!/bin/sh
# Starts the app's backend, each step only when it is not done yet: PostgreSQL with the role and
# database of config.json, the Parse Server in the background (log: server/parse-server.log), and
# the Exercise class of schema.json. Run as root.
set -eu
cd "$(dirname "$0")"
[ -d node_modules ] || npm ci --no-audit --no-fund
set -- $(pg_lsclusters -h | head -n 1)
pg_ctlcluster "$1" "$2" status >/dev/null || pg_ctlcluster "$1" "$2" start
sql() { su postgres -c "psql -tAc \"$1\""; }
[ "$(sql "SELECT 1 FROM pg_roles WHERE rolname = 'parse'")" = 1 ] || sql "CREATE ROLE parse LOGIN PASSWORD 'parse'"
[ "$(sql "SELECT 1 FROM pg_database WHERE datname = 'parse'")" = 1 ] || sql "CREATE DATABASE parse OWNER parse"
URL=http://127.0.0.1:1337/parse
if ! curl -fs $URL/health >/dev/null; then
  nohup node_modules/.bin/parse-server config.json >parse-server.log 2>&1 &
  n=0
  until curl -fs $URL/health >/dev/null; do
    n=$((n + 1)); [ $n -lt 60 ] || { cat parse-server.log; exit 1; }; sleep 1
  done
fi
KEYS="-H X-Parse-Application-Id:$(node -p "require('./config.json').appId") -H X-Parse-Master-Key:$(node -p "require('./config.json').masterKey")"
curl -fs $KEYS $URL/schemas/Exercise >/dev/null ||
  curl -fsS $KEYS -H Content-Type:application/json -d @schema.json $URL/schemas/Exercise >/dev/null
echo "Parse Server ready at $URL"
